/*
 * Orders epub resources by id, ignoring case, so "Chapter2" and "chapter2" compare equal and "a"
 * comes before "B".
 */
package unnamed;

import nl.siegmann.epublib.domain.Resource;

import java.util.Comparator;

public final class ResourceIdComparator implements Comparator {

	@Override
	public final int compare(Object obj0, Object obj1) {
		final Resource resource0 = (Resource) obj0;
		final Resource resource1 = (Resource) obj1;
		
		final String id0 = resource0.getId();
		final String id1 = resource1.getId();
		
		return id0.compareToIgnoreCase(id1);
	}

}
