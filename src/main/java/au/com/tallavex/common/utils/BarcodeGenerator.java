/*
 * Renders barcode text as an Android bitmap. ZXing's MultiFormatWriter encodes the text into a bit
 * matrix sized from the requested width and height, and each set module becomes a black pixel and
 * each clear one a white pixel. The EAN-13 method only fixes the format and delegates.
 */
package au.com.tallavex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class BarcodeGenerator {

    public static Bitmap createEan13Bitmap(Context context, int width, int height, String barcodeText) throws WriterException {
        return createBarcodeBitmap(context, width, height, barcodeText, BarcodeFormat.EAN_13);
    }

    public static Bitmap createBarcodeBitmap(Context context, int width, int height, String barcodeText, BarcodeFormat format) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // Content the chosen format rejects raises IllegalArgumentException, which becomes a
            // null result; WriterException still reaches the caller, and no encoding hints are
            // passed.
            bitMatrix = new MultiFormatWriter().encode(barcodeText, format, width, height, null);
        } catch (IllegalArgumentException e) {
            return null;
        }

        // The matrix can differ in size from the requested width and height, so the pixel array
        // and bitmap take its own dimensions.
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();

        int white = ContextCompat.getColor(context, android.R.color.white);
        int black = ContextCompat.getColor(context, android.R.color.black);

        // Row-major layout: pixel (x, y) sits at y * width + x, matching the stride of
        // bitMatrixWidth given to setPixels.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? black : white;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
