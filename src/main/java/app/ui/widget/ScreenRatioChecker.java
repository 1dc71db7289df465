/*
 * Tells whether an image's proportions differ strongly from the screen's, using screen width and
 * height read once from the application object.
 */
package app.ui.widget;

import com.miderex.harbourcimoc.application.MyApplication;

public class ScreenRatioChecker {
    public float screenWidth;
    public float screenHeight;


    public static class InstanceHolder {
        public static final ScreenRatioChecker instance = new ScreenRatioChecker();
    }

    /**
     * The singleton copies the dimensions when it is created, so later changes on the application
     * object are not seen.
     */
    public ScreenRatioChecker(){
        screenWidth = MyApplication.instance.screenWidth;
        screenHeight = MyApplication.instance.screenHeight;
    }

    /**
     * Extreme when the image is wider than the screen ratio by more than 1.05 or taller by more
     * than 0.8. On a 1080x1920 screen (0.5625 and 1.778), a 1000x300 image gives 3.333 - 0.5625 =
     * 2.77, so it is extreme; a 1000x1500 image gives 0.104 and -0.278, so it is not.
     */
    public boolean isExtremeRatio(float width, float height){
        float screen = screenWidth / screenHeight;
        float widthDiff = width / height - screen;
        float heightDiff = height / width - screenHeight / screenWidth;
        float[] f = {widthDiff, heightDiff};
        boolean isExtreme = f[0] > 1.05f || f[1] > 0.8f;
        return isExtreme;
    }
}
