// Stand-in for the Pollfish SDK's user properties: holds the values it is given.
package com.pollfish.constants;

import java.util.HashMap;
import java.util.Map;

public class UserProperties {
    private String gender;
    private String yearOfBirth;
    private final Map<String, String> customAttributes = new HashMap<>();

    public UserProperties setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public UserProperties setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
        return this;
    }

    public UserProperties setCustomAttributes(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }
}
