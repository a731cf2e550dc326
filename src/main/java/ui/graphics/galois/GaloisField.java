/*
 * Builds arithmetic tables for fields whose elements are integers below size. The constructor
 * fills expTable with successive doublings reduced by primitivePolynomial, and logTable as its
 * inverse; multiply then works by adding logarithms. GaloisPolynomial takes one of these fields
 * and calls multiply and reads logTable.
 */
package ui.graphics.galois;

public final class GaloisField {
    public static final GaloisField field4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField field1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField field64 = new GaloisField(67, 64, 1);
    public static final GaloisField field16 = new GaloisField(19, 16, 1);
    public static final GaloisField field256Base0 = new GaloisField(285, 256, 0);
    public static final GaloisField field256Base1 = new GaloisField(301, 256, 1);

    public final int[] logTable;
    public final int[] expTable;
    public final GaloisPolynomial zeroPolynomial;
    public final int primitivePolynomial;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitivePolynomial, int size, int generatorBase) {
        this.primitivePolynomial = primitivePolynomial;
        this.size = size;
        this.generatorBase = generatorBase;

        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;

        // Doubling is a left shift; when the value reaches size it is reduced with XOR and masked
        // back below size. In field16 this gives 1, 2, 4, 8, then 16 XOR 19 = 3.
        for (int i = 0; i < size; ++i) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitivePolynomial;
                x &= size - 1;
            }
        }

        // Only the first size-1 powers are indexed. Entry 0 is never written and stays 0, which is
        // why multiply handles zero operands before any lookup.
        for (int ix = 0; ix < size - 1; ++ix) {
            this.logTable[this.expTable[ix]] = ix;
        }

        this.zeroPolynomial = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }

     /**
      * Adds logarithms modulo size-1 and maps back. In field16, 2 times 8 gives logs 1 and 3, sum
      * 4, and expTable[4] is 3.
      */
     public int multiply(int a, int b) {
         if (a != 0 && b != 0) {
             return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
         } else {
             return 0;
         }

    }
    public String toString() {
        return new StringBuilder("GF(0x").append(Integer.toHexString(this.primitivePolynomial)).append(',').append(this.size).append(')').toString();
    }


}
