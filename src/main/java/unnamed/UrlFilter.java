/*
 * Holds URL and display-text helpers: a delimiter split, one combined regular expression for
 * session-bearing page URLs, exact matches against a few fixed home and chat URLs, and length
 * limits for titles and URLs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UrlFilter
{
	static String tiPattern         = "(^http://ti[0-9]*\\.3g.qq.com/g/s\\?.*sid=.*&aid=h&?.*)";
	static String ishPattern        = "(^http://ish[0-9]*\\.z.qq.com/infocenter_v2.jsp\\?.*sid=.*)";
	static String fqPattern         = "(^http://f.qq.com/index.php.*sid=.*)";
	static String touchFqPattern    = "(^http://touch.f.qq.com/index.php.*sid=.*)";
	static String qqChatPattern     = "(^http://q[0-9]*.3g.qq.com/g/s\\?aid=nqqchatMain&sid=.*myqq=.*)";
	static String qzoneInfoPattern  = "(^http://m.qzone.com/infocenter\\?.*sid=.*)";
	static String qzoneProfilePattern="(^http://m.qzone.com/profile\\?.*sid=.*)";
	static String whoSeeMePattern   = "(^http://blog60.z.qq.com/friends/who_see_me.jsp\\?.*sid=.*)";
	static String appListPattern    = "(^http://app.z.qq.com/applist/index.jsp\\?.*sid=.*)";
	/**
	 * Joins nine alternatives into one group; each is anchored at the start and requires "sid="
	 * somewhere after the path.
	 */
	static String comb = "(" + tiPattern  + "|" + ishPattern + "|" + fqPattern    + "|"
			+ touchFqPattern    + "|"
			+ qqChatPattern     + "|"
			+ qzoneInfoPattern  + "|"
			+ qzoneProfilePattern   + "|"
			+ whoSeeMePattern   + "|"
			+ appListPattern    + ")";
	
	static Pattern compiledPattern;
	
	public static String[] splitByDelimiter(String source, String delimiter)
	{
		if (source == null || delimiter == null || delimiter.length() == 0)
		{
			return null;
		}

		ArrayList<String> result = new ArrayList<String>();
		int pos = 0;
		int end;
		// Empty pieces between adjacent delimiters are kept and only trailing empty pieces are
		// dropped, so "a,,b,," split on "," gives ["a","","b"], and an empty source gives an empty
		// array.
		while ((end = source.indexOf(delimiter, pos)) >= 0)
		{
			result.add(source.substring(pos, end));
			pos = end + delimiter.length();
		}
		result.add(source.substring(pos));
		for (int i = result.size() - 1; i >=0; --i)
		{
			if (result.get(i).length() == 0)
			{
				result.remove(i);
			}
			else
			{
				break;
			}
		}

		return result.toArray(new String[0]);
	}
	
	/**
	 * 判断url是否匹配带sid的qq相关页面
	 * @param url	要判断的url
	 * @return	url是否匹配
	 */
	public static boolean matchesSpecialUrl(String url)
	{
		// Compiled on first use and then reused; matches() requires the whole URL to match, and a
		// null url throws.
		if (compiledPattern == null)
		{
			synchronized (UrlFilter.class)
			{
				if (compiledPattern == null)
				{
					compiledPattern = Pattern.compile(comb);
				}
			}
		}
		return compiledPattern.matcher(url).matches();
	}
	
	public static boolean isSpecialHomeUrl(String url)
	{
		if (url == null) 
			return false;
		return url.equals("http://m.qzone.com/infocenter") 
				|| url.equals("http://f.qq.com/index.php?g_ut=2&mod=home")
				|| url.equals("http://q.3g.qq.com/g/s?aid=nqqchatMain")
				|| url.equals("http://w.t.qq.com/touch");
	}
	
	public static boolean isChatUrl(String url)
	{
		if (url == null) return false;
		return url.equals("http://f.qq.com/index.php?g_ut=2&mod=home") 
				|| url.equals("http://q.3g.qq.com/g/s?aid=nqqchatMain");
	}
	
	public static String abbreviateTitle(String title)
	{
		if (title == null) title = "";
		else if (title.length() > 8)
		{
			// Titles longer than 8 characters keep the first 5 plus "...", so a 9-character title
			// becomes 8 characters; null becomes an empty string.
			title = title.substring(0, 5) + "...";
		}
		return title;
	}
	
	public static String abbreviateUrl(String url)
	{
		if (url == null) url = "";
		else if (url.length() > 128)
		{
			// URLs over 128 characters keep the first and last 64 around "......", giving 134
			// characters.
			url = url.substring(0, 64) + "......" + url.substring(url.length() - 64);
		}
		return url;
	}
	
	public static String defaultIfNull(String value, String defaultValue)
	{
		return value != null ? value : defaultValue;
	}
}
