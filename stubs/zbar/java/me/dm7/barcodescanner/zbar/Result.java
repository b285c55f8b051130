// Stand-in for ZBar's scan result (me.dm7.barcodescanner:zbar) on the test class path.
package me.dm7.barcodescanner.zbar;

public class Result {

    private String _contents;
    private BarcodeFormat _format;

    public void setContents(String contents) {
        _contents = contents;
    }

    public void setBarcodeFormat(BarcodeFormat format) {
        _format = format;
    }

    public String getContents() {
        return _contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return _format;
    }
}
