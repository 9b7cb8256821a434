/**
 * Decimal arithmetic on a long mantissa and a long base-10 exponent, where the value is mantissa ×
 * 10^exponent. Addition, subtraction and comparisons align exponents by scaling one mantissa.
 * Multiplication and division drop low digits to stay within a long, and overflow or division by
 * zero yields a NaN sentinel. The static sin and cos reduce the angle into [-π, π], sum Taylor
 * terms built from multiply and divide, then snap values near -1, 0 and 1; floor and truncate cut
 * off fraction digits.
 */
public final class LongDecimal {
  private long mantissa;
  private long exponent;
  /**
   * Sentinel for overflow and division by zero. toString recognises it by both fields, but the
   * arithmetic methods do not test for it.
   */
  private static final LongDecimal NAN = new LongDecimal(
      Long.MAX_VALUE, Long.MAX_VALUE
  );
  /**
   * π to 18 decimal places: 19 digits with exponent -18.
   */
  private static LongDecimal PI = new LongDecimal(3141592653589793238L, -18L);
  private static LongDecimal ZERO = new LongDecimal();
  private static LongDecimal ONE = new LongDecimal(1L);
  private static LongDecimal HALF_PI;
  private static LongDecimal SIXTH_PI;
  private static LongDecimal TWO_PI;
  /**
   * A hundredth of Long.MAX_VALUE: a mantissa below it can be multiplied by 10 during exponent
   * alignment without overflowing.
   */
  private long epsilon = 92233720368547758L;

  static {
    // Must come after the PI declaration, since static initialisers run in text order and PI would
    // otherwise still be null here.
    HALF_PI = PI.divide(2L);
    SIXTH_PI = HALF_PI.divide(3L);
    TWO_PI = PI.multiply(2L);
  }

  public LongDecimal() {
    this.exponent = 0L;
    this.mantissa = 0L;
  }

  public LongDecimal(long mantissa) {
    this.mantissa = mantissa;
    this.exponent = 0L;
  }

  /**
   * A zero mantissa always gets exponent 0, so every zero has the same fields.
   */
  public LongDecimal(long mantissa, long exponent) {
    this.mantissa = mantissa;
    if (this.mantissa == 0L) {
      this.exponent = 0L;
    } else {
      this.exponent = exponent;
    }

  }

  private LongDecimal(LongDecimal other) {
    this.mantissa = other.mantissa;
    if (this.mantissa == 0L) {
      this.exponent = 0L;
    } else {
      this.exponent = other.exponent;
    }

  }

  /**
   * Calls normalize, so printing strips trailing zeros from this object's mantissa in place.
   * Negative exponents give plain decimals: 12345 with exponent -2 gives 123.45, and 5 with
   * exponent -3 gives 0.005. Non-negative exponents give a plain integer while digit count plus
   * exponent is at most 6, so 12 with exponent 2 gives 1200. Beyond that, scientific form is used:
   * 12345 with exponent 3 gives 1.2345E7.
   */
  public final String toString() {
    boolean isNaN = this.mantissa == NAN.mantissa && this.exponent == NAN.exponent;
    if (isNaN) {
      return "NaN";
    } else {
      this.normalize();
      Long boxed = new Long(this.mantissa);
      String digits = boxed.toString();
      int length = digits.length();
      boolean negative = false;
      if (this.mantissa < 0L) {
        negative = true;
        // The post-decrement cuts off the minus sign using the old length, then shrinks length to
        // the digit count.
        digits = digits.substring(1, length--);
      }

      StringBuffer buffer = new StringBuffer();
      if (this.exponent < 0L) {
        int fractionDigits;
        if ((fractionDigits = (int) Math.abs(this.exponent)) >= length) {
          buffer.append(digits);

          for (int k = 0; k < fractionDigits - length; ++k) {
            buffer.insert(0, "0");
          }

          buffer.insert(0, "0.");
        } else {
          buffer.append(digits.substring(0, length - fractionDigits));
          buffer.append(".");
          buffer.append(digits.substring(length - fractionDigits));
        }
      } else if (length + this.exponent <= 6L) {
        buffer.append(digits);

        for (int k = 0; k < this.exponent; ++k) {
          buffer.append("0");
        }
      } else {
        // scientific notation for large numbers
        buffer.append(digits.charAt(0));
        if (digits.length() > 1) {
          buffer.append(".");
          buffer.append(digits.substring(1));
        } else {
          buffer.append(".0");
        }

        buffer.append((new StringBuffer("E")).append(length - 1 + this.exponent).toString());
      }

      String result = buffer.toString();
      if (negative) {
        result = (new StringBuffer("-")).append(result).toString();
      }

      return result;
    }
  }

  /**
   * Example: 1.5 (15, -1) plus 2 (2, 0). 2 is below epsilon, so it becomes 20 with exponent -1,
   * and the sum is 35 with exponent -1, that is 3.5. When the larger-exponent mantissa is too big
   * to scale up, the other is divided by 10 instead and loses its last digit.
   */
  private LongDecimal addInternal(LongDecimal other) {
    if (other.isEqual(ZERO)) {
      return new LongDecimal(this);
    } else {
      long exp = this.exponent;
      long otherExp = other.exponent;
      long value = this.mantissa;
      long otherValue = other.mantissa;

      while (true) {
        // bring both operands to the same exponent
        if (exp != otherExp) {
          if (exp > otherExp) {
            if (Math.abs(value) < this.epsilon) {
              value *= 10L;
              --exp;
              continue;
            }

            otherValue /= 10L;
            ++otherExp;
            continue;
          }

          if (exp < otherExp) {
            if (Math.abs(otherValue) < this.epsilon) {
              otherValue *= 10L;
              --otherExp;
              continue;
            }

            value /= 10L;
            ++exp;
            continue;
          }
        }

        // If the sum would overflow, one digit is dropped from both mantissas once; if it still
        // overflows, the result is NaN.
        if (value > 0L && otherValue > Long.MAX_VALUE - value || value < 0L && otherValue < Long.MIN_VALUE - value) {
          value /= 10L;
          ++exp;
          otherValue /= 10L;
        }

        boolean positiveOverflow = value > 0L && otherValue > Long.MAX_VALUE - value;
        boolean negativeOverflow = value < 0L && otherValue < Long.MIN_VALUE - value;
        if (positiveOverflow) {
          return new LongDecimal(NAN);
        }

        if (negativeOverflow) {
          return new LongDecimal(NAN);
        }

        return new LongDecimal(value + otherValue, exp);
      }
    }
  }

  private LongDecimal subtractInternal(LongDecimal other) {
    if (other.isEqual(ZERO)) {
      return new LongDecimal(this.mantissa, this.exponent);
    } else {
      LongDecimal negated = new LongDecimal(-other.mantissa, other.exponent);
      return this.addInternal(negated);
    }
  }

  private LongDecimal multiply(long factor) {
    LongDecimal operand = new LongDecimal(factor, 0L);
    return this.multiply(operand);
  }

  /**
   * Zero and one are shortcut. Otherwise signs are removed, the loop below trims the magnitudes,
   * and the signs are restored before multiplying.
   */
  public final LongDecimal multiply(LongDecimal other) {
    if (other.isEqual(ZERO) | this.isEqual(ZERO)) {
      return new LongDecimal(ZERO);
    } else if (other.isEqual(ONE)) {
      return new LongDecimal(this);
    } else {
      // work on copies, so that neither operand loses digits
      LongDecimal self = new LongDecimal(this);
      other = new LongDecimal(other);
      int thisNegative = self.mantissa < 0L ? 1 : 0;
      if (thisNegative != 0) {
        self.mantissa = -self.mantissa;
      }

      int otherNegative = other.mantissa < 0L ? 1 : 0;
      if (otherNegative != 0) {
        other.mantissa = -other.mantissa;
      }

      // drop digits from the larger operand until the product fits in a long
      while (true) {
        // Dividing Long.MAX_VALUE by the smaller mantissa keeps the test itself from overflowing.
        // Each pass takes a digit from the larger mantissa, or from self on a tie: 10^10 × 10^10
        // ends as 10^9 × 10^9 = 10^18, with the exponent raised by 2.
        if (other.mantissa > self.mantissa) {
          if (Long.MAX_VALUE / self.mantissa >= other.mantissa) {
            break;
          }

          other.mantissa /= 10L;
          ++other.exponent;
        } else {
          if (Long.MAX_VALUE / other.mantissa >= self.mantissa) {
            break;
          }

          self.mantissa /= 10L;
          ++self.exponent;
        }
      }

      if (thisNegative != 0) {
        self.mantissa = -self.mantissa;
      }

      if (otherNegative != 0) {
        other.mantissa = -other.mantissa;
      }

      long exp = self.exponent + other.exponent;
      long product = self.mantissa * other.mantissa;
      return new LongDecimal(product, exp);
    }
  }

  public final LongDecimal divide(long divisor) {
    LongDecimal operand = new LongDecimal(divisor, 0L);
    return this.divide(operand);
  }

  /**
   * A zero divisor gives NaN and a zero dividend gives zero; anything else goes through the
   * long-division loop.
   */
  public final LongDecimal divide(LongDecimal divisor) {
    if (divisor.isEqual(ONE)) {
      return new LongDecimal(this);
    } else {
      long exp = this.exponent;
      long divisorExp = divisor.exponent;
      long divisorValue;
      if ((divisorValue = divisor.mantissa) == 0L) {
        return new LongDecimal(NAN);
      } else {
        long remainder;
        if ((remainder = this.mantissa) == 0L) {
          return new LongDecimal(ZERO);
        } else {
          long accumulated = 0L;

          long quotient;
          // long division, one decimal digit per step
          while (true) {
            // Example 1 / 4: the first pass gives quotient 0 and remainder 1, which becomes 10
            // with exp -1. The next pass gives 2, remainder 2, which becomes 20 with exp -2, and
            // accumulated becomes 20. The last pass gives 20 + 5 = 25 with remainder 0, so the
            // result is 25 × 10^-2 = 0.25.
            quotient = accumulated + remainder / divisorValue;
            if ((remainder %= divisorValue) == 0L) {
              break;
            }

            // Stops once the quotient exceeds a tenth of Long.MAX_VALUE, since the next step
            // multiplies it by 10. Any further digits are dropped, so the result is truncated, not
            // rounded.
            if (Math.abs(quotient) > 922337203685477580L) {
              break;
            }

            // A remainder too large to multiply by 10 is handled by dropping a digit from the
            // divisor instead, which lowers precision.
            if (Math.abs(remainder) > 922337203685477580L) {
              divisorValue /= 10L;
              ++divisorExp;
            } else {
              remainder *= 10L;
              --exp;
            }

            accumulated = quotient * 10L;
          }

          LongDecimal result;
          (result = new LongDecimal(quotient, exp - divisorExp)).normalize();
          return result;
        }
      }
    }
  }

  /**
   * Strips trailing zeros: 1200 with exponent 0 becomes 12 with exponent 2. Zero is skipped
   * because 0 % 10 is 0 and the loop would never end.
   */
  private void normalize() {
    if (this.mantissa == 0L) {
      return;
    }

    while (this.mantissa % 10L == 0L) {
      this.mantissa /= 10L;
      ++this.exponent;
    }

  }

  /**
   * Aligns exponents the same way addInternal does, then compares mantissas; digits dropped during
   * alignment can make close values compare as not greater.
   */
  private boolean isGreater(LongDecimal other) {
    long exp = this.exponent;
    long otherExp = other.exponent;
    long value = this.mantissa;
    long otherValue = other.mantissa;

    while (true) {
      if (exp != otherExp) {
        if (exp > otherExp) {
          if (Math.abs(value) < this.epsilon) {
            value *= 10L;
            --exp;
            continue;
          }

          otherValue /= 10L;
          ++otherExp;
          continue;
        }

        if (exp < otherExp) {
          if (Math.abs(otherValue) < this.epsilon) {
            otherValue *= 10L;
            --otherExp;
            continue;
          }

          value /= 10L;
          ++exp;
          continue;
        }
      }

      return value > otherValue;
    }
  }

  private boolean isLess(LongDecimal other) {
    long exp = this.exponent;
    long otherExp = other.exponent;
    long value = this.mantissa;
    long otherValue = other.mantissa;

    while (true) {
      if (exp != otherExp) {
        if (exp > otherExp) {
          if (Math.abs(value) < this.epsilon) {
            value *= 10L;
            --exp;
            continue;
          }

          otherValue /= 10L;
          ++otherExp;
          continue;
        }

        if (exp < otherExp) {
          if (Math.abs(otherValue) < this.epsilon) {
            otherValue *= 10L;
            --otherExp;
            continue;
          }

          value /= 10L;
          ++exp;
          continue;
        }
      }

      return value < otherValue;
    }
  }

  private boolean isEqual(LongDecimal other) {
    long exp = this.exponent;
    long otherExp = other.exponent;
    long value = this.mantissa;
    long otherValue = other.mantissa;
    if (value == 0L && otherValue == 0L) {
      return true;
    } else if (value != otherValue || exp != otherExp) {
      long difference;
      // Exponents more than 20 apart count as unequal without alignment; the only equal case there
      // is two zero mantissas, handled above.
      if ((difference = exp - otherExp) >= -20L && difference <= 20L) {
        while (exp != otherExp) {
          if (exp > otherExp) {
            if (Math.abs(value) < this.epsilon) {
              value *= 10L;
              --exp;
              continue;
            }

            otherValue /= 10L;
            ++otherExp;
            continue;
          }

          if (exp < otherExp) {
            if (Math.abs(otherValue) < this.epsilon) {
              otherValue *= 10L;
              --otherExp;
              continue;
            }

            value /= 10L;
            ++exp;
            continue;
          }
        }

        if (value == otherValue) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  private LongDecimal negate() {
    return new LongDecimal(-this.mantissa, this.exponent);
  }

  /**
   * The angle is in radians. Each loop steps by 2π until the angle lies in [-π, π], so large
   * angles cost one pass per turn.
   */
  public static LongDecimal sin(LongDecimal angle) {
    for (; angle.isGreater(PI); angle = angle.subtractInternal(TWO_PI)) {
      ;
    }

    for (; angle.isLess(PI.negate()); angle = angle.addInternal(TWO_PI)) {
      ;
    }

    // Taylor series up to x^11
    LongDecimal power;
    // power is reused; each line multiplies it by the angle twice to reach the next odd power.
    LongDecimal term3 = (power = angle.multiply(angle.multiply(angle))).divide(6L);
    LongDecimal term5 = (power = angle.multiply(angle.multiply(power))).divide(120L);
    LongDecimal term7 = (power = angle.multiply(angle.multiply(power))).divide(5040L);
    LongDecimal term9 = (power = angle.multiply(angle.multiply(power))).divide(362880L);
    LongDecimal term11 = (power = angle.multiply(angle.multiply(power))).divide(39916800L);
    LongDecimal result = angle.subtractInternal(term3);
    result = result.addInternal(term5);
    result = result.subtractInternal(term7);
    result = result.addInternal(term9);
    result = result.subtractInternal(term11);
    // Results below -0.999999 become -1, results above 0.999999 become 1, and results strictly
    // between -0.0005 and 0.0005 become 0.
    if (result.isLess(new LongDecimal(-999999L, -6L))) {
      return new LongDecimal(-1L);
    } else if (result.isGreater(new LongDecimal(999999L, -6L))) {
      return new LongDecimal(1L);
    } else {
      return result.isGreater(new LongDecimal(-5L, -4L)) && result.isLess(new LongDecimal(5L, -4L))
          ? new LongDecimal(0L)
          : result;
    }
  }

  public static LongDecimal cos(LongDecimal angle) {
    for (; angle.isGreater(PI); angle = angle.subtractInternal(TWO_PI)) {
      ;
    }

    for (; angle.isLess(PI.negate()); angle = angle.addInternal(TWO_PI)) {
      ;
    }

    // Taylor series up to x^10
    LongDecimal square;
    // Even powers are built from the square: x^4 = x²·x², x^6 = x²·x^4, x^8 = x^4·x^4 and x^10 =
    // x^8·x².
    LongDecimal term2 = (square = angle.multiply(angle)).divide(2L);
    LongDecimal fourth;
    LongDecimal term4 = (fourth = square.multiply(square)).divide(24L);
    LongDecimal term6 = square.multiply(fourth).divide(720L);
    LongDecimal eighth;
    LongDecimal term8 = (eighth = fourth.multiply(fourth)).divide(40320L);
    LongDecimal term10 = eighth.multiply(square).divide(3628800L);
    LongDecimal result = ONE.subtractInternal(term2);
    result = result.addInternal(term4);
    result = result.subtractInternal(term6);
    result = result.addInternal(term8);
    result = result.subtractInternal(term10);
    if (result.isLess(new LongDecimal(-999999L, -6L))) {
      return new LongDecimal(-1L);
    } else if (result.isGreater(new LongDecimal(999999L, -6L))) {
      return new LongDecimal(1L);
    } else {
      return result.isGreater(new LongDecimal(-5L, -4L)) && result.isLess(new LongDecimal(5L, -4L))
          ? new LongDecimal(0L)
          : result;
    }
  }

  /**
   * Rounds toward negative infinity by clearing fraction digits. Example -2.5 (-25, -1): scale is
   * 10 and value becomes -20; since -25 - (-20) is negative, it becomes -30, that is -3.0.
   */
  public static LongDecimal floor(LongDecimal val) {
    long value = val.mantissa;
    if (val.exponent < 0L) {
      long scale = 1L;
      if (val.exponent > -19L) {
        for (long k = 0L; k < -val.exponent; ++k) {
          scale *= 10L;
        }

        value /= scale;
        value *= scale;
        if (val.mantissa - value < 0L) {
          value -= scale;
        }
      } else if (value < 0L) {
        return ONE.negate();
      } else {
        return ZERO;
      }
    }

    // Non-negative exponents have no fraction and pass through unchanged. The result keeps the old
    // exponent, so the cleared digits stay as trailing zeros in the mantissa.
    return new LongDecimal(value, val.exponent);
  }

  /**
   * Works like floor but rounds toward zero, so -2.5 gives -2.0; exponents of -19 or lower give
   * zero.
   */
  public static LongDecimal truncate(LongDecimal val) {
    long value = val.mantissa;
    if (val.exponent < 0L) {
      long scale = 1L;
      if (val.exponent > -19L) {
        for (long k = 0L; k < -val.exponent; ++k) {
          scale *= 10L;
        }

        value /= scale;
        value *= scale;
      } else {
        return ZERO;
      }
    }

    return new LongDecimal(value, val.exponent);
  }

  public static LongDecimal toRadians(LongDecimal val) {
    // Multiplies by π before dividing by 180, so 180 gives π up to the digits the division drops.
    return val.multiply(PI).divide(180L);
  }
}
