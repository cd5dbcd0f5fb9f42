/*
 * Builds three lists of home-page site shortcuts (categories 0, 1 and 2) and serves them by
 * category and position. load first maps every drawable resource id to its field name by
 * reflection, then fills the lists with SiteEntry items. It then walks each list through
 * filterEntry, which removes, keeps or rewrites each entry based on its icon's resource name, the
 * app channel, the hidden-icon lists and remote config values keyed by "url_" plus that name.
 * checkUpdateUrl and marketUrl build request URLs that carry the channel, the SDK level, a fixed
 * versionCode and a timestamp.
 */
package unnamed;

import com.talsaro.browser.util.DLApp;

import ikey.ayukyo.qlbrowser.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SiteCatalog {

    private static List newsSites = new ArrayList(24);
    private static List videoSites = new ArrayList(24);
    private static List socialSites = new ArrayList(24);

    public static void load() {

        // Clearing first makes load repeatable: a second call rebuilds the lists instead of
        // appending duplicates.
        newsSites.clear();
        videoSites.clear();
        socialSites.clear();

        // Maps each resource id to its field name, so the id of R.drawable.sina maps to "sina".
        // filterEntry needs the name because config keys and hidden lists use names rather than
        // ids. For a static field, getInt ignores its argument.
        Map index2Name = new HashMap(48);
        for (Field f : R.drawable.class.getFields()) {
            try {
                index2Name.put(f.getInt(f), f.getName());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Four entries go into this list before filtering, and filterEntry may later remove or
        // rewrite any of them.
        newsSites.add(new SiteEntry(R.drawable.sina, "新浪", "http://sina.cn/"));
        newsSites.add(new SiteEntry(R.drawable.qqnews, "腾讯", "http://info.3g.qq.com/g/s?aid=index&g_ut=3"));
        newsSites.add(new SiteEntry(R.drawable.fhw, "凤凰网", "http://i.ifeng.com/"));
        newsSites.add(new SiteEntry(R.drawable.sohu, "搜狐", "http://m.sohu.com/?v=3"));
        new SiteEntry(R.drawable.net163, "网易", "http://3g.163.com/x/");
        new SiteEntry(R.drawable.ty, "天涯", "http://3g.tianya.cn/");
        new SiteEntry(R.drawable.hqjs, "铁血军事", "http://m.tiexue.com/?from=talsaro");
        new SiteEntry(R.drawable.sports3g, "体育", "http://sports.3g.cn/sport3g.php?fr=talsaro");
        new SiteEntry(R.drawable.tclt, "同城聊天", "http://m.zhenai.com/from.do?channelId=903264");
        new SiteEntry(R.drawable.mmb, "买卖宝", "http://12121.mmb.cn");
        new SiteEntry(R.drawable.ysxs, "看小说", "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=206&cid=bbcn3572_49723_D_1");
        new SiteEntry(R.drawable.zhzw, "逛书城", "http://m.zongheng.com/?hmsr=yd");
        new SiteEntry(R.drawable.baidu, "百度", "http://m.baidu.com/?from=1000716a");
        new SiteEntry(R.drawable.picnews, "图片新闻", "http://xw.qq.com/m/photo");
        new SiteEntry(R.drawable.hao123, "网址导航", "http://yd.hao.oupeng.com/");
        new SiteEntry(R.drawable.doudizhu, "软件下载", "$DownloadUrl");

        new SiteEntry(R.drawable.qzone, "QQ空间", "http://m.qzone.com/infocenter");
        socialSites.add(new SiteEntry(R.drawable.mblog2, "腾讯微博", "http://w.t.qq.com/touch"));
        new SiteEntry(R.drawable.py, "腾讯朋友", "http://f.qq.com/index.php?g_ut=2&mod=home");
        new SiteEntry(R.drawable.qq, "QQ聊天", "http://q.3g.qq.com/g/s?aid=nqqchatMain");
        socialSites.add(new SiteEntry(R.drawable.sinamb, "新浪微博", "http://weibo.cn/?wm=2462_9043"));
        socialSites.add(new SiteEntry(R.drawable.zhihu, "知乎", "http://m.zhihu.com/"));
        new SiteEntry(R.drawable.youyuan, "有缘网", "http://3387.yoyuan.com.cn/?from=3387");
        new SiteEntry(R.drawable.guoke, "果壳网", "http://m.guokr.com/");
        new SiteEntry(R.drawable.renren, "人人网", "http://3g.renren.com/");
        new SiteEntry(R.drawable.tenword, "十句话", "http://app000000000.qzone.qzoneapp.com/loc/shijuhua_yd.php");
        new SiteEntry(R.drawable.tenpic, "十幅图", "http://app000000000.qzone.qzoneapp.com/loc/shifutu_yd.php");
        new SiteEntry(R.drawable.mop, "猫扑", "http://3g.mop.com/");
        new SiteEntry(R.drawable.mimi, "秘密", "http://mimi.me/");
        new SiteEntry(R.drawable.shareyd, "推荐轻灵", "http://m.vendor.example/tuijianyd.jsp");
        new SiteEntry(R.drawable.train, "抢火车票", "http://m.vendor.example/train/a.jsp");


        videoSites.add(new SiteEntry(R.drawable.ycdt, "音乐电台", "http://fm.baidu.com/"));
        videoSites.add(new SiteEntry(R.drawable.music, "在线音乐", "http://m.y.qq.com/"));
        videoSites.add(new SiteEntry(R.drawable.aqy, "爱奇艺", "http://m.iqiyi.com/?msrc=1_57_99"));
        new SiteEntry(R.drawable.m1905, "手机电影", "http://i.m1905.cn/HdFilm/index");
        new SiteEntry(R.drawable.rdsp, "热点视频", "http://yicha.cn/union/u.jsp?p=tv&site=2145959894");
        new SiteEntry(R.drawable.ycts, "美女说书", "http://wx.qingting.fm/yd/novel");
        new SiteEntry(R.drawable.tieba, "百度贴吧", "http://wapp.baidu.com/?from=1000716a");
        new SiteEntry(R.drawable.myw, "求职打工", "http://m.mayiw.com/suzhou/jrzp/?refid=10360003");
        new SiteEntry(R.drawable.icon58, "58同城", "http://m.58.com/?utm_source=wy_talsaro");
        new SiteEntry(R.drawable.baike, "糗事百科", "http://m.qiushibaike.com/");
        new SiteEntry(R.drawable.xh2, "捧腹笑话", "http://m.pengfu.com/?from=talsaro");
        new SiteEntry(R.drawable.manhua, "内涵动漫", "http://yicha.cn/union/u.jsp?p=dm&site=2145959894&key=");
        new SiteEntry(R.drawable.taomf, "淘宝", "http://m.taobao.com/channel/chn/mobile/tejia_taoke.php?pid=mm_43227390_5682110_19864373");
        new SiteEntry(R.drawable.caipiao, "彩票", "http://3g.iletou.com/?partnerId=1607");
        new SiteEntry(R.drawable.wenyis, "问医生", "http://xm.soujibing.com/?from=talsaro");
        new SiteEntry(R.drawable.hdcp, "好豆菜谱", "http://m.haodou.com/");


        // Each filterEntry call advances the iterator exactly once with next. If filtering throws,
        // the error is logged, the entry stays as it was at that point, and the loop moves on to
        // the following entry.
        for (Iterator i = newsSites.iterator(); i.hasNext(); ) {
            try {
                filterEntry(i, index2Name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Iterator i = videoSites.iterator(); i.hasNext(); ) {
            try {
                filterEntry(i, index2Name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Iterator i = socialSites.iterator(); i.hasNext(); ) {
            try {
                filterEntry(i, index2Name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles one entry from the iterator. The fixed rules run first, and each one ends handling:
     * a name on the hidden-icon list removes the entry, "doudizhu" is removed for channels in
     * denyStores, "picnews" on the "m360" channel gets a fixed image URL, and "shareyd" is removed
     * when AppMetaInfo.isTampered returns true. If no fixed rule applies, the remote config value
     * for "url_" plus the name decides.
     */
    private static void filterEntry(Iterator i, Map index2Name) {
        SiteEntry item = (SiteEntry) i.next();
        // The int icon id is autoboxed so that it matches the Integer keys that load stored.
        String fId = (String) index2Name.get(item.iconId);
        item.resourceName = fId;

        String channel = AppSignatureInfo.getChannel();
        if (HiddenIconManager.getInstance().fids.contains(fId)) {
            i.remove();
            return;
        } else if ("doudizhu".equals(fId) && HiddenIconManager.getInstance().denyStores.contains(channel)) {
            i.remove();
            return;
        } else if ("picnews".equals(fId) && "m360".equals(channel)) {
            item.url = "http://m.image.so.com/";
            return;
        } else if ("shareyd".equals(fId) && AppMetaInfo.isTampered()) {
            i.remove();
            return;
        }

        final String urlKey = "url_" + fId;
        //可能是一个正常的网址
        //也可能是一个hidden

        String value = AppUpdater.getConfigParam(DLApp.getContext(), urlKey);
        // null and empty are both turned into "" so the equals calls below cannot be reached with
        // null.
        if (value == null || "".equals(value)) {
            value = "";
        }
        // The value "none" leaves the entry exactly as it was built.
        if (value.equals("none")) {
            return;
        }
        // Order of handling: an http or market URL replaces the link, "hidden" removes the entry,
        // and "yurl;" followed by a title and a URL sets the title from the second part and the
        // link from the third. A "yurl;" value with any other number of parts, or any other value,
        // leaves the entry unchanged.
        if (NetUtil.isHttpUrl(value) || NetUtil.isMarketUrl(value)) {
            item.url = value;
        } else if (value.equals("hidden")) {
            i.remove();
        } else if (value.startsWith("yurl;")) {
            String[] parts = UrlFilter.splitByDelimiter(value, ";");
            if (parts != null && parts.length == 3) {
                item.title = parts[1];
                item.url = parts[2];
            }
        }
    }

    /**
     * The versionCode is fixed at 57 in the string, and the r timestamp differs on every call.
     */
    public static String checkUpdateUrl() {
        final String channel = AppSignatureInfo.getChannel();
        int level = ShortcutUtil.getSdkVersion();
        return "http://m.vendor.example/checkupdate.jsp?channel=" + channel + "&level=" + level + "&versionCode=57&r=" + System.currentTimeMillis();
    }

    public static String marketUrl() {
        final String channel = AppSignatureInfo.getChannel();
        // A non-empty "dl_proxy" config value replaces the base address. If the assembled URL
        // fails NetUtil.isHttpUrl, the default base is returned on its own, without the query
        // parameters.
        String proxyUrl = AppUpdater.getConfigParam(DLApp.getContext(), "dl_proxy");
        if (proxyUrl == null || "".equals(proxyUrl)) {
            proxyUrl = "http://m.vendor.example/yd/market/index.jsp";
        }
        int level = ShortcutUtil.getSdkVersion();
        String url = proxyUrl + "?channel=" + channel + "&level=" + level + "&versionCode=57&r=" + System.currentTimeMillis();
        if (!NetUtil.isHttpUrl(url)) {
            url = "http://m.vendor.example/yd/market/index.jsp";
        }
        return url;
    }


    /**
     * Categories 0, 1 and 2 select a list; any other value throws RuntimeException. The size
     * returned is the size after filtering.
     */
    public static int count(int category) {
        switch (category) {
            case 0:
                return newsSites.size();
            case 1:
                return videoSites.size();
            case 2:
                return socialSites.size();
        }
        throw new RuntimeException("impossible");
    }

    /**
     * position is not checked here; the list's get throws IndexOutOfBoundsException for any value
     * outside 0 to count(category) - 1.
     */
    public static SiteEntry getEntry(int category, int position) {
        switch (category) {
            case 0:
                return (SiteEntry) newsSites.get(position);
            case 1:
                return (SiteEntry) videoSites.get(position);
            case 2:
                return (SiteEntry) socialSites.get(position);
        }
        throw new RuntimeException("impossible");
    }

}
