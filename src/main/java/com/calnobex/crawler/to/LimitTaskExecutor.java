package com.calnobex.crawler.to;

import com.calnobex.commons.modules.concurrent.util.OperationLogger;

import java.util.function.Consumer;

/**
 * Представляет собой выполняемое задание.
 * В ходе выполнения задание может вызвать метод resultHandler ноль и более раз,
 * чтобы передать зависимые задания.
 *
 * @param <T> Тип задания
 */
@FunctionalInterface
public interface LimitTaskExecutor<T, U> {
    /**
     * Выполнение задания.
     *
     * @param payload       Данные, нужные для выполнения задания
     * @param resultHandler Вызов, чтобы передать следующее задание на выполнение
     * @throws Exception Любое исключение, возникшее при выполнении
     */
    void accept(T payload, Consumer<U> resultHandler, OperationLogger opLogger) throws Exception;
}
