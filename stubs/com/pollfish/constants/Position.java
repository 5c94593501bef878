// Stand-in for the Pollfish SDK's indicator position.
package com.pollfish.constants;

public enum Position {
    TOP_RIGHT
}
