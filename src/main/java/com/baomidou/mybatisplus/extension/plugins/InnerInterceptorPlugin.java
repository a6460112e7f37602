/*
 * MyBatis plugin bound to Executor.update, which MyBatis uses for inserts, updates and deletes. On
 * each call it hands the executor, statement and parameter to every inner interceptor in turn,
 * then lets the update run.
 */
package com.baomidou.mybatisplus.extension.plugins;

import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * MyBatis plugin that runs each inner interceptor before an update.
 */
@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class InnerInterceptorPlugin implements Interceptor {
    private final InnerInterceptor[] interceptors;

    public InnerInterceptorPlugin(InnerInterceptor... interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // The update arguments arrive in @Signature order, so args[0] is the MappedStatement and
        // args[1] the parameter object.
        Object[] args = invocation.getArgs();
        // Runs the interceptors in constructor order; one that throws stops the loop and the
        // update never runs.
        for (InnerInterceptor interceptor : interceptors) {
            interceptor.beforeUpdate((Executor) invocation.getTarget(), (MappedStatement) args[0], args[1]);
        }
        // Proceeds only after all interceptors return, so the update sees any changes they made to
        // the parameter.
        return invocation.proceed();
    }
}
