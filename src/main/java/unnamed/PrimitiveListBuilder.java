/*
 * Appends key/value pairs to four independent typed buffers: each add writes the key and the value
 * at slot count, then increments count. Keys are stored as given, so duplicate keys and any order
 * are kept.
 */
package unnamed;

import java.util.Arrays;

/**
 * Parallel key/value buffers for int, float, String and boolean entries; each pair grows by doubling.
 */
public final class PrimitiveListBuilder
{
  public int intCount;
  public int[] intKeys;
  public int[] intValues;

  public int floatCount;
  public int[] floatKeys;
  public float[] floatValues;

  public int stringCount;
  public int[] stringKeys;
  public String[] stringValues;

  public int boolCount;
  public int[] boolKeys;
  public boolean[] boolValues;

  public final void addFloat(int index, float value)
  {
    // Both arrays of a pair must exist with a length above zero before the first add, because 0
    // doubles to 0. Example: with a capacity of 4 and count at 4, both arrays grow to 8 before the
    // write.
    if (floatCount >= floatKeys.length)
    {
      floatKeys = Arrays.copyOf(floatKeys, floatKeys.length * 2);
      floatValues = Arrays.copyOf(floatValues, floatValues.length * 2);
    }
    floatKeys[floatCount] = index;
    floatValues[floatCount++] = value;
  }

  public final void addInt(int index, int value)
  {
    // Same growth rule as addFloat, applied to the int pair.
    if (intCount >= intKeys.length)
    {
      intKeys = Arrays.copyOf(intKeys, intKeys.length * 2);
      intValues = Arrays.copyOf(intValues, intValues.length * 2);
    }
    intKeys[intCount] = index;
    intValues[intCount++] = value;
  }

  public final void addString(int index, String value)
  {
    if (stringCount >= stringKeys.length)
    {
      stringKeys = Arrays.copyOf(stringKeys, stringKeys.length * 2);
      stringValues = Arrays.copyOf(stringValues, stringValues.length * 2);
    }
    stringKeys[stringCount] = index;
    stringValues[stringCount++] = value;
  }

  public final void addBoolean(int index, boolean value)
  {
    if (boolCount >= boolKeys.length)
    {
      boolKeys = Arrays.copyOf(boolKeys, boolKeys.length * 2);
      boolValues = Arrays.copyOf(boolValues, boolValues.length * 2);
    }
    boolKeys[boolCount] = index;
    boolValues[boolCount++] = value;
  }
}
