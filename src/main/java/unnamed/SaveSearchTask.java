/*
 * Records one search word and type in the history when run, so that addAsync can move the database
 * write off the calling thread.
 */
package unnamed;

final class SaveSearchTask implements Runnable {

    final SearchHistory owner;
    final String word;
    final int type;

    SaveSearchTask(SearchHistory owner, String word, int type) {
        this.owner = owner;
        this.word = word;
        this.type = type;
    }

    @Override
    public final void run() {
        owner.add(word, type);
    }

}
