package com.melbetec.smartcookiesponsor.Scanner;

import com.melbetec.smartcookiesponsor.android.utils.CodeScannerNew;

/**
 * Scans a member card. The same CouponScanner reads it and hands codes with a space to the member
 * result.
 */
public class BarcodeScanner extends CodeScannerNew {
}
