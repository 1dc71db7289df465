package app.pipeline;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

public final class ProgressiveJpegScanConfig implements ProgressiveJpegConfig {

    @Override
    public int getNextScanNumberToDecode(int scanNumber) {
        // After scan four, scan six is decoded next.
        return scanNumber + 2;
    }

    @Override
    public QualityInfo getQualityInfo(int scanNumber) {
        // Good enough only from scan five upward; never full quality.
        return ImmutableQualityInfo.of(scanNumber, scanNumber >= 5, false);
    }

}
