/*
 * Shows the screenshot stored at StoragePaths.getScreenshotPath(), with back, save and share
 * buttons wired to listener classes. The decoded bitmap is kept in a field so onDestroy can
 * recycle it.
 */
package com.talsaro.browser.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import ikey.ayukyo.qlbrowser.R;

import unnamed.ScreenShotSaveClickListener;
import unnamed.ScreenShotShareClickListener;
import unnamed.ScreenShotsCloseClickListener;
import unnamed.StoragePaths;

public class ScreenShotsActivity extends BaseActivity {

    private ImageButton saveButton;
    private ImageButton shareButton;
    private ImageButton backButton;

    private ImageView shotsImage;
    private Bitmap shotsBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshots);

        saveButton = (ImageButton) findViewById(R.id.saveShots);
        shareButton = (ImageButton) findViewById(R.id.shareShots);
        backButton = (ImageButton) findViewById(R.id.backFromShots);
        backButton.setOnClickListener(new ScreenShotsCloseClickListener(this));
        saveButton.setOnClickListener(new ScreenShotSaveClickListener(this));
        shareButton.setOnClickListener(new ScreenShotShareClickListener(this));

        shotsImage = (ImageView) findViewById(R.id.shotsImage);
        // BitmapFactory.decodeFile returns null if the file is missing or cannot be decoded, in
        // which case the image view is left empty.
        shotsBitmap = BitmapFactory.decodeFile(StoragePaths.getScreenshotPath());
        shotsImage.setImageBitmap(shotsBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks for a null bitmap from a failed decode and skips one that is already recycled,
        // since recycle is only needed once.
        if (shotsBitmap != null && !shotsBitmap.isRecycled()) {
            shotsBitmap.recycle();
        }
    }

}
