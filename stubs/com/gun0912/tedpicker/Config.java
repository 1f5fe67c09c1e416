// Stand-in for com.gun0912.tedpicker.Config (multi-image picker library, not available here): settings for
// the stand-in ImagePickerActivity.
package com.gun0912.tedpicker;

public class Config {

    private int toolbarTitleRes;

    public Config() {
    }

    public void setToolbarTitleRes(int toolbarTitleRes) {
        this.toolbarTitleRes = toolbarTitleRes;
    }

    /** String resource of the picker's title, 0 for none. */
    public int getToolbarTitleRes() {
        return toolbarTitleRes;
    }
}
