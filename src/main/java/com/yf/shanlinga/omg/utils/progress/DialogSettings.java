/*
 * Holds a single shared instance that passes a global UiConfig and a progress duration into
 * LoadingDialog's static state. These values then apply to every later show call.
 */
package com.yf.shanlinga.omg.utils.progress;

public final class DialogSettings {
    private DialogSettings() {

    }

    public final void setGlobalConfig(UiConfig mUIHelper) {
        LoadingDialog.companion.setGlobalConfig(mUIHelper);
    }

    public final void setDuration(int duration) {
        LoadingDialog.companion.setDuration(duration);
    }

    /**
     * Style values read by LoadingDialog.show. A null message or a zero color, size or drawable
     * leaves that attribute at the layout's default.
     */
    public static final class UiConfig {

        public final int getDrawableRes() {
            return drawableRes;
        }

        private int drawableRes;


        private float textSize;
        private String message;
        private int textColor;

        public final float getTextSize() {
            return textSize;
        }

        public final String getMessage() {
            return message;
        }

        public final int getTextColor() {
            return textColor;
        }

        public final void setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }


    public static final DialogSettings instance = new DialogSettings();

}
