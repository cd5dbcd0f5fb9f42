/*
 * Builds the music/video choice dialog, whose three buttons hand off to the online-play, download
 * and cancel listeners; the stored context is the one the online-play listener starts activities
 * from.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class PlayChoiceDialog extends AlertDialog.Builder {

    Context context;

    public PlayChoiceDialog(Context context) {
        super(context);
        this.context = context;

        setTitle("音乐视频");
        setMessage("请选择播放方式：");
        setPositiveButton("在线视听", new OnlinePlayClickListener(this));
        setNeutralButton("下载本地", new DownloadClickListener(this));
        setNegativeButton("取消", new CancelClickListener(this));
    }

}
