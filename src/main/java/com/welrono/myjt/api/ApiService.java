package com.welrono.myjt.api;

/**
 * Marks the classes a presenter may use as its model (BasePresenter bounds its model type with it).
 */
public interface ApiService {
}
