// Stand-in for the YouAppi SDK's ad request: holds the targeting it is given.
package com.youappi.sdk.ads;

import java.util.HashMap;
import java.util.Map;

public class YAAdRequest {
    private final Map<String, String> customParams = new HashMap<>();
    private Gender gender;
    private int age;

    public YAAdRequest addCustomParam(String key, String value) {
        customParams.put(key, value);
        return this;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public enum Gender {
        Male,
        Female
    }
}
