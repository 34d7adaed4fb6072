/*
 * Holds one key's entry for DiskLruCache: per-file lengths that are parsed from and written to
 * journal lines, plus the clean and temporary file names for each index. The lengths array size
 * comes from DiskLruCache.f(cache), and setLengths rejects lines whose value count differs.
 */
package unnamed;

import com.mivozo.mm2u.utils.DiskLruCache;
import com.mivozo.mm2u.utils.DiskLruCache.Editor;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class CacheEntry {
   public Editor currentEditor;
   public boolean readable;
   public long sequenceNumber;

   final DiskLruCache cache;

   public final String key;

   public final long[] lengths;

   private CacheEntry(DiskLruCache cache, String key) {
      this.cache = cache;
      this.key = key;
      this.lengths = new long[DiskLruCache.f(cache)];
   }

   public CacheEntry(DiskLruCache cache, String key, byte ignored) {
      this(cache, key);
   }

   /**
    * Declared to return an IOException but always throws, so callers can write throw
    * unexpectedJournalLine(...) to end a branch.
    */
   private static IOException unexpectedJournalLine(String[] strings) throws IOException {
      throw new IOException("unexpected journal line: " + Arrays.toString(strings));
   }

   public final File getCleanFile(int index) {
      // Example: key abc and index 1 give abc.1 under the parent path from DiskLruCache.g; the
      // dirty form adds .tmp, giving abc.1.tmp.
      return new File(DiskLruCache.g(this.cache), this.key + "." + index);
   }

   public final File getDirtyFile(int index) {
      return new File(DiskLruCache.g(this.cache), this.key + "." + index + ".tmp");
   }

   /**
    * Each length is prefixed by a space, so {12, 34} gives " 12 34" and an empty array gives an
    * empty string.
    */
   public final String getLengthsString() {
      StringBuilder builder = new StringBuilder();
      long[] values = this.lengths;
      int count = values.length;

      for(int i = 0; i < count; ++i) {
         long length = values[i];
         builder.append(' ').append(length);
      }

      return builder.toString();
   }

   /**
    * A non-numeric value throws after the earlier values are already stored, leaving lengths
    * partly updated.
    */
   public final void setLengths(String[] strings) throws IOException {
      if(strings.length != DiskLruCache.f(this.cache)) {
         throw unexpectedJournalLine(strings);
      } else {
         int i = 0;

         try {
            while(true) {
               if(i >= strings.length) {
                  return;
               }

               long[] values = this.lengths;
               long length = Long.parseLong(strings[i]);
               values[i] = length;
               ++i;
            }
         } catch (NumberFormatException e) {
            throw unexpectedJournalLine(strings);
         }
      }
   }
}
