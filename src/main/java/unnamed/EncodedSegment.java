/*
 * Describes one run of a source string by mode, offset, length and encoder index, reading the text
 * and encoder list from the parent's shared data. Byte runs are measured after encoding with the
 * selected charset. Other modes report their character length.
 */
package unnamed;

public final class EncodedSegment {
   public final int length;
   public final KeysetManager parent;
   public final SegmentMode mode;
   public final int index;
   public final int offset;

   public EncodedSegment(KeysetManager parent, SegmentMode mode, int offset, int index, int length) {
      this.parent = parent;
      this.mode = mode;
      this.offset = offset;
      this.index = index;
      this.length = length;
   }

   public final int byteLength() {
      if (this.mode == SegmentMode.BYTE) {
         ReceiverHolder data = (ReceiverHolder)this.parent.data;
         EncoderSet encoderSet = (EncoderSet)data.encoderSet;
         String text = (String)data.text;
         // Example: offset 2 and length 3 take characters 2 to 4, and a non-ASCII character among
         // them can encode to several bytes, so the result can exceed 3.
         String str = text.substring(this.offset, this.length + this.offset);
         return str.getBytes(encoderSet.encoders[this.index].charset()).length;
      } else {
         return this.length;
      }
   }

   @Override
   public final String toString() {
      StringBuilder result = new StringBuilder();
      result.append(this.mode);
      result.append('(');
      ReceiverHolder data = (ReceiverHolder)this.parent.data;
      // ECI segments show the chosen encoder's charset name instead of any text.
      if (this.mode == SegmentMode.ECI) {
         EncoderSet encoderSet = (EncoderSet)data.encoderSet;
         result.append(encoderSet.encoders[this.index].charset().displayName());
      } else {
         String str = ((String)data.text).substring(this.offset, this.offset + this.length);

         // Non-printable characters are shown as dots.
         for(int i = 0; i < str.length(); ++i) {
            // Only printable ASCII, space through tilde, is copied unchanged.
            if (str.charAt(i) >= ' ' && str.charAt(i) <= '~') {
               result.append(str.charAt(i));
            } else {
               result.append('.');
            }
         }
      }

      result.append(')');
      return result.toString();
   }
}
