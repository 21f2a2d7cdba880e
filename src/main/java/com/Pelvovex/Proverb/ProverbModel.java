/*
 * Holds one row's two texts, proverb and probad, which stay null until set;
 * MainListAdapter.getData sets only non-null values.
 */
package com.Pelvovex.Proverb;

public class ProverbModel {
    String proverb;
    String probad;

    public String getProverb() {
        return proverb;
    }

    public void setProverb(String proverb) {
        this.proverb = proverb;
    }

    public String getProbad() {
        return probad;
    }

    public void setProbad(String probad) {
        this.probad = probad;
    }
}
