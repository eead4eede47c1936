/*
 * Reads a release feed (the plug-in's files RSS by default, or the URL in the healme.versionurl
 * system property) and takes the first dotted number from the first item's title. It also compares
 * two dotted version strings numerically, part by part.
 */
package me.Belvator.HealMe;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionChecker {
	
	public String getLatestVersion() throws MalformedURLException {
		URL url = new URL(System.getProperty("healme.versionurl", "https://dev.bukkit.org/server-mods/healme/files.rss"));
		try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
			String feed = scanner.useDelimiter("\\A").next();
			// Skipping to the first <item> passes over the channel's own title. If a tag is
			// missing, indexOf gives -1 and substring throws, so the catch returns null.
			feed = feed.substring(feed.indexOf("<item>"));
			// The title "HealMe v1.10" yields "1.10".
			Matcher version = Pattern.compile("\\d+(\\.\\d+)*").matcher(feed.substring(feed.indexOf("<title>"), feed.indexOf("</title>")));
			return version.find() ? version.group() : null;
		}
		catch(Exception ex) {
			return null;
		}
	}
	
	public boolean compareVersion(String latest, String current) {
		String[] latestParts = latest.split("\\."), currentParts = current.split("\\.");
		for (int i = 0; i < latestParts.length; i++) {
			int latestPart = Integer.parseInt(latestParts[i]);
			// Missing current parts count as zero, and current parts beyond latest's length are
			// never read. For latest 1.10 against current 1.0, the second part gives 10 > 0, so
			// the result is true.
			int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
			if (latestPart != currentPart) {
				return latestPart > currentPart;
			}
		}
		return false;
	}
}
