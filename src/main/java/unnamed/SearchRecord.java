/*
 * Holds one search-history row; toString joins rowId, type and word with commas, adds a trailing
 * comma, and leaves out visitTime.
 */
package unnamed;

public final class SearchRecord {

    int rowId;
    public int type;
    public String word;
    public long visitTime;

    public final String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(rowId);
        buffer.append(',');
        buffer.append(type);
        buffer.append(',');
        buffer.append(word);
        buffer.append(',');
        return buffer.toString();
    }
}
