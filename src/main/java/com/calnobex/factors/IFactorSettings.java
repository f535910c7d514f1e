package com.calnobex.factors;

/** The settings the factor checks of an update are made with, handed on to the operation that updates the factors. */
public interface IFactorSettings {
}
