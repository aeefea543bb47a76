/*
 * Holds a normalized string, its token set, its numeric tokens and a URL as one value, with
 * equality, hashing and text form covering all four fields. Every field is dereferenced directly,
 * so none may be null.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class CoverEntry {
   public final String collapsed;
   public final Set tokens;
   public final HashSet numericTokens;
   public final String url;

   public CoverEntry(String collapsed, Set tokens, HashSet numericTokens, String url) {
      this.collapsed = collapsed;
      this.tokens = tokens;
      this.numericTokens = numericTokens;
      this.url = url;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CoverEntry) {
            CoverEntry entry = (CoverEntry) other;
            if (this.collapsed.equals(entry.collapsed) && this.tokens.equals(entry.tokens) && this.numericTokens.equals(entry.numericTokens) && this.url.equals(entry.url)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the field hashes with multiplier 31 in the same field order that equals compares,
      // so equal entries hash alike.
      int result = this.collapsed.hashCode() * 31;
      result = (this.tokens.hashCode() + result) * 31;
      result = (this.numericTokens.hashCode() + result) * 31;
      return this.url.hashCode() + result;
   }

   @Override
   public final String toString() {
      return (new StringBuilder("CoverEntry(collapsed=")).append(this.collapsed).append(", tokens=").append(this.tokens).append(", numericTokens=").append(this.numericTokens).append(", url=").append(this.url).append(')').toString();
   }
}
