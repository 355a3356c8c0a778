// Stand-in for ShareSDK's OnekeyShare: the share panel. There is no share platform on this device:
// the values given are kept, show() lists only the app's own entries (setCustomerLogo), if any, and the
// callback is never told that anything was shared.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private final List<Object[]> customerLogos = new ArrayList<Object[]>();
    private final List<String> hiddenPlatforms = new ArrayList<String>();
    private PlatformActionListener callback;
    private boolean disableSSO;

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener ocl) {
        customerLogos.add(new Object[]{logo, label, ocl});
    }

    public void disableSSOWhenAuthorize() {
        // The flag is only stored; in ShareSDK it makes authorization use the web page instead of
        // the client apps' single sign-on.
        disableSSO = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void addHiddenPlatform(String platform) {
        // Stored but never read here; in OnekeyShare it removes that platform from the panel.
        hiddenPlatforms.add(platform);
    }

    public void show(Context context) {
        if (customerLogos.isEmpty()) {
            return;
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(panel).create();
        for (Object[] logo : customerLogos) {
            final View.OnClickListener ocl = (View.OnClickListener) logo[2];
            TextView entry = new TextView(context);
            entry.setText((String) logo[1]);
            entry.setPadding(40, 30, 40, 30);
            if (logo[0] != null) {
                entry.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), (Bitmap) logo[0]), null, null, null);
            }
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ocl.onClick(v);
                }
            });
            panel.addView(entry);
        }
        dialog.show();
    }
}
