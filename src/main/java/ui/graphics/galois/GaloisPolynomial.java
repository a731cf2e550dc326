/*
 * Holds a polynomial over a GaloisField as a coefficient array with the highest degree first. The
 * array is normalized so the leading coefficient is non-zero, except for the zero polynomial {0}.
 * add combines coefficients with XOR, multiplyByMonomial scales each coefficient and shifts up,
 * and toString writes coefficients as powers of a via the field's logTable; isZero and degree
 * depend on that normalization.
 */
package ui.graphics.galois;

public final class GaloisPolynomial {

    public final int[] coefficients;
    public final GaloisField field;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = field;
            int coefficientsLength = coefficients.length;
            int firstNonZero;
            // Leading zeros are stripped, so {0, 0, 5, 1} becomes {5, 1} and an all-zero array
            // becomes {0}. Without leading zeros, the given array itself becomes the backing
            // store.
            if (coefficientsLength > 1 && coefficients[0] == 0) {
                for (firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
                }

                if (firstNonZero == coefficientsLength) {
                    this.coefficients = new int[]{0};
                } else {
                    this.coefficients = new int[coefficientsLength - firstNonZero];
                    System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
                }
            } else {
                this.coefficients = coefficients;
            }
        }
    }

    public GaloisPolynomial add(GaloisPolynomial other) {
        // GaloisField defines no equals, so fields are compared by identity, and two fields built
        // with the same arguments still count as different.
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (this.isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            // Arrays are aligned at their low-order end. Adding {1, 2, 3} and {5, 6} gives
            // lengthDiff 1: the leading 1 is copied, then 2^5=7 and 3^6=5, giving {1, 7, 5}. Equal
            // leading terms cancel, and the constructor strips the resulting zeros.
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

            for (int i = lengthDiff; i < largerCoefficients.length; ++i) {
                sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
            }

            return new GaloisPolynomial(this.field, sumDiff);
        }
    }

    /**
     * Checking the first element is enough because the constructor leaves a leading zero only in
     * the zero polynomial.
     */
    public boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Multiplies by coefficient times x^degree: each coefficient is scaled with field.multiply and
     * degree zeros are appended at the low end. For example, {3, 1} with degree 2 and coefficient
     * 1 becomes {3, 1, 0, 0}.
     */
    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zeroPolynomial;
        } else {
            int size = this.coefficients.length;
            int[] product = new int[size + degree];

            for (int i = 0; i < size; ++i) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }

            return new GaloisPolynomial(this.field, product);
        }
    }

    public String toString() {
        // Walks from the highest degree down, skipping zero terms. A coefficient is written as 1,
        // a or a^k from logTable, and is omitted when it is 1 on a non-constant term; {1, 0, 2}
        // renders as x^2 + a.
        StringBuilder result = new StringBuilder(this.degree() * 8);

        for (int degree = this.degree(); degree >= 0; --degree) {
            int coefficient = this.coefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }

                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }

                if (degree == 0) {
                    continue;
                }

                if (degree == 1) {
                    result.append('x');
                    continue;
                }

                result.append("x^");
                result.append(degree);
            }
        }

        return result.toString();
    }

    public int degree() {
        return this.coefficients.length - 1;
    }

    /**
     * Degree counts from the end of the array, so coefficient(0) is the last element. A degree
     * above degree() gives a negative index and throws.
     */
    public int coefficient(int degree) {
        return this.coefficients[this.coefficients.length - 1 - degree];
    }
}
