package com.calnobex.websiteauditor.data;

public class PageData$QuantityPositionSum {
	private int quantity = 0;
	private int positionSum = 0;

	public PageData$QuantityPositionSum(int quantity, int positionSum) {
		this.quantity = quantity;
		this.positionSum = positionSum;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getPositionSum() {
		return this.positionSum;
	}

	public void setPositionSum(int positionSum) {
		this.positionSum = positionSum;
	}
}
