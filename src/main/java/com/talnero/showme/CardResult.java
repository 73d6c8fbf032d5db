package com.talnero.showme;

/**
 * One word of a card: its card id, word id, word text and optional image path. PageDeck marks a
 * dealt word with used.
 */
public class CardResult {
	public String cardId;
	public String wordId;
	public String wordName;
	public String wordImg;
	public boolean used = false;

	public CardResult() {
	}

	public CardResult(String cardId, String wordId, String wordName, String wordImg) {
		this.cardId = cardId;
		this.wordId = wordId;
		this.wordName = wordName;
		this.wordImg = wordImg;
	}
}
