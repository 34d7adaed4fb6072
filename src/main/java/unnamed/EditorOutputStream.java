/*
 * Wraps an editor's output stream so that no close, flush or write throws. Every IOException from
 * the wrapped stream is caught and reported by calling Editor.a on the owning editor, and the
 * caller sees a normal return.
 */
package unnamed;

import com.mivozo.mm2u.utils.DiskLruCache.Editor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EditorOutputStream extends FilterOutputStream {
   final Editor editor;

   public EditorOutputStream(Editor editor, OutputStream stream, byte ignored) {
      this(editor, stream);
   }

   private EditorOutputStream(Editor editor, OutputStream stream) {
      super(stream);
      this.editor = editor;
   }

   @Override
   public final void close() {
      try {
         // Unlike FilterOutputStream.close, this does not flush before closing the wrapped stream.
         this.out.close();
      } catch (IOException e) {
         Editor.a(this.editor);
      }

   }

   @Override
   public final void flush() {
      try {
         this.out.flush();
      } catch (IOException e) {
         Editor.a(this.editor);
      }

   }

   @Override
   public final void write(int oneByte) {
      try {
         this.out.write(oneByte);
      } catch (IOException e) {
         Editor.a(this.editor);
      }

   }

   /**
    * Overridden so the whole range reaches the wrapped stream in one call instead of going through
    * FilterOutputStream's byte-by-byte default.
    */
   @Override
   public final void write(byte[] buffer, int offset, int length) {
      try {
         this.out.write(buffer, offset, length);
      } catch (IOException e) {
         Editor.a(this.editor);
      }

   }
}
