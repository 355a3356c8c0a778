// Stand-in for android-gif-drawable: GifImageView, an ImageView that shows a GIF from a URI (here its
// first frame, through GifDrawable); what it can't decode is left to ImageView, as the library does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null) {
            try {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        setImageDrawable(new GifDrawable(out.toByteArray()));
                        return;
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException e) {
                // not decodable here: ImageView tries it below
            }
        }
        super.setImageURI(uri);
    }
}
