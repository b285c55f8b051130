// Stand-in for ZBar's barcode format (me.dm7.barcodescanner:zbar) on the test class path.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {

    private final String _name;

    public BarcodeFormat(int id, String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
