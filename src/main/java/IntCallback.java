/**
 * Single-method callback that hands one int value to its receiver.
 */
interface IntCallback
{
    void onValue(final int value);
}
