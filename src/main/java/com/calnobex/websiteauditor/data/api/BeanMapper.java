package com.calnobex.websiteauditor.data.api;

/**
 * Copies settings between a stored bean and the plain object the program works with.
 *
 * @param <B> the stored bean
 * @param <P> the plain object
 */
public interface BeanMapper<B, P> {

    void toBean(P pojo, B bean);

    void toPojo(B bean, P pojo);
}
