// Stand-in for android-gif-drawable: GifDrawable. Its native decoder can't load on a desktop JVM, so
// this decodes only the first frame, with BitmapFactory, and shows it still.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(byte[] bytes) throws IOException {
        super(null, firstFrame(bytes));
    }

    static Bitmap firstFrame(byte[] bytes) throws IOException {
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("cannot decode the image");
        }
        return bitmap;
    }
}
