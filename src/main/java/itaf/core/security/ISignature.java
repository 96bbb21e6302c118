package itaf.core.security;

import itaf.core.exception.ItafException;

import java.security.cert.X509Certificate;

/**
 * 非对称加密签名接口
 *
 */
public interface ISignature {

    /**
     * 非对称算法加密签名
     *
     * @param source 要签名的数据
     */
	String sign(String source) throws ItafException;

    /**
     * 非对称验签
     *
     * @param bs 签名前原文
     * @param sd 待验签字符串
     * @param pk 验签证书
     */
    void verify(String bs, String sd, X509Certificate pk)throws ItafException;
}
