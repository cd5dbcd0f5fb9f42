/*
 * Copies the current screenshot into the gallery through StoragePaths and reports the result. The
 * toast names the folder that received the image, or shows a string resource when no path comes
 * back.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.ScreenShotsActivity;

import ikey.ayukyo.qlbrowser.R;

import java.io.File;

/** Saves the current screenshot file to the public gallery path. */
public final class ScreenShotSaveClickListener implements View.OnClickListener {
    final ScreenShotsActivity activity;

    public ScreenShotSaveClickListener(ScreenShotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String savedPath = StoragePaths.insertImageToGallery(StoragePaths.getScreenshotPath());
        if (savedPath != null) {
            // Only the parent directory is shown; for a saved path such as /a/b/shot.png the toast
            // names /a/b.
            String savedDir = new File(savedPath).getParent();
            Toast.makeText(activity, "图片保存至 " + savedDir + " 文件夹", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.screenshot_tips_b), Toast.LENGTH_SHORT).show();
        }
    }
}
