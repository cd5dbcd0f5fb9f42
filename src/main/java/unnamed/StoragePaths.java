/*
 * Picks the browser's storage root once, at class load: a folder on external storage when it is
 * mounted, otherwise an app-private directory. The static block also creates the download and
 * screenshot folders, and creates the bookmark folder only on external storage. The getters build
 * paths under that root, and gallery insertion decodes an image file, adds it to the media store
 * and returns its file path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talsaro.browser.util.DLApp;

import java.io.File;

public final class
StoragePaths
{
	private static
	boolean sdCardMounted = true;
	
	private static
	String rootPath = "/storage/sdcard0/ydBrowser";

	static
	{
		try
		{
			// Mount state is read once and never refreshed, so a card inserted or removed later is
			// not reflected.
			sdCardMounted = isExternalStorageMounted();
			String hasSdCardLog = "hasSDCard: " + sdCardMounted;
			BrowserPrefs.isDisabled();

			if(sdCardMounted)
			{
				rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ydBrowser";
			}
			else
			{
				rootPath = DLApp.getAppContext().getDir("ydBrowser", Context.MODE_PRIVATE).getAbsolutePath();
			}
			
			String rootPathLog = "rootPath: " + rootPath;
			BrowserPrefs.isDisabled();

			String path = rootPath + "/download";
			try
			{
				File folder = new File(path);
				if(!folder.exists())
				{
					// Each folder has its own try block, so a failure on one does not stop the
					// others from being created.
					folder.mkdirs();
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}

			path = rootPath+"/screenshots";
			try
			{
				File folder = new File(path);
				if(!folder.exists())
				{
					folder.mkdirs();
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}

			if(sdCardMounted) // 这个时候rootPath已经被赋值了
			{
				path = rootPath + "/bookmark";
				try
				{
					File folder = new File(path);
					if(!folder.exists())
					{
						folder.mkdirs();
					}
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	private static
	boolean isExternalStorageMounted()
	{
		try
		{
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public static
	boolean isSdCardMounted()
	{
		return sdCardMounted;
	}

	/**
	 * 下载保存目录
	 */
	public static
	String getDownloadPath()
	{
		return rootPath + "/download";
	}

	public static
	String getScreenshotPath()
	{
		return rootPath + "/screenshots/ScreenShot.jpg";
	}

	public static
	String getBookmarkPath()
	{
		if (sdCardMounted)
		{
			return rootPath + "/bookmark";
		}
		else
		{
			// Without external storage there is no bookmark folder, so callers must handle null.
			return null;
		}
	}

	public static
	String insertImageToGallery(String path)
	{
		String returnPath = null;
		Bitmap bitmap = null;

		try
		{
			bitmap = BitmapFactory.decodeFile(path);
			// insertImage returns the content URI string of the new entry; its DATA column gives
			// the file path, which is then broadcast for a media scan.
			String url = MediaStore.Images.Media.insertImage(DLApp.getAppContext().getContentResolver(), bitmap, "", "");

			Uri uri = Uri.parse(url);
			Cursor cursor = MediaStore.Images.Media.query(DLApp.getAppContext().getContentResolver(), uri, null);
			if (cursor != null && cursor.moveToFirst())
			{
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				returnPath = cursor.getString(column_index);
			}
			cursor.close();
			DLApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + returnPath)));
		}
		catch (Exception e) { e.printStackTrace(); }
		finally
		{
			// The decoded bitmap is recycled whether or not the insert succeeded.
			if (bitmap != null && !bitmap.isRecycled())
			{
				bitmap.recycle();
			}
		}

		return returnPath;
	}

	public static
	String getDownloadDir()
	{
		return rootPath + "/download";
	}
}
