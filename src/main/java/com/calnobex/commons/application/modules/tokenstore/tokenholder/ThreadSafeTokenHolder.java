package com.calnobex.commons.application.modules.tokenstore.tokenholder;

import com.calnobex.commons.io.utils.TokenHolder;

/** A token holder shared by background operations: it reads and sets the held token under one lock. */
public class ThreadSafeTokenHolder extends TokenHolder {

    private final TokenHolder holder;

    public ThreadSafeTokenHolder(TokenHolder holder) {
        this.holder = holder;
    }

    @Override
    public synchronized String getToken() {
        return holder.getToken();
    }

    @Override
    public synchronized void setToken(String token) {
        holder.setToken(token);
    }
}
