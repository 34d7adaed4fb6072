package unnamed;

import java.util.Comparator;

/**
 * Compares chapter names. If the names match the pattern "chapter12.html" then they are compared based on the
 * numeric value ("12"). Otherwise a simple String.compareTo(String) is done.
 */
public final class ChapterNameComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		return compareChapterNames((String) first, (String) second);
	}

	private static int compareChapterNames(String lhs , String rhs) {
		int result;
		if(lhs.startsWith("chapter") && rhs.startsWith("chapter")) {
			try {
				// Digits sit between the 7-letter "chapter" prefix and ".html", so
				// "chapter12.html" gives "12"; a missing ".html" or non-number throws.
				String chapterNumberString1 = lhs.substring(7, lhs.lastIndexOf(".html"));
				String chapterNumberString2 = rhs.substring(7, rhs.lastIndexOf(".html"));
				Integer chapterNumber1 = Integer.valueOf(chapterNumberString1);
				Integer chapterNumber2 = Integer.valueOf(chapterNumberString2);
				result = chapterNumber1.compareTo(chapterNumber2);
			} catch(Exception e) {				
				// Any parse failure falls back to plain string order for both names.
				result = lhs.compareTo(rhs);
			} 
		} else {
			result = lhs.compareTo(rhs);
		}
		return result;
	}
	
}
