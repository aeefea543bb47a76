/*
 * Single-method interface turning a SourceValue into a TransformedValue.
 */
package unnamed;

public interface ResultTransformer {
   TransformedValue transform(SourceValue source);
}
