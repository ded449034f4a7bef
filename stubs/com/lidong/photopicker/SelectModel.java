// Stand-in for the photo picker's SelectModel (com.lidong.photopicker): pick one picture or several.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
