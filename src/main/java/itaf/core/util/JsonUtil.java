package itaf.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JsonUtil {

	/**
	 * Create it as an anonymous subclass, new LocalTypeReference<List<Foo>>() {}, so the type
	 * argument is kept at runtime.
	 */
	public static class LocalTypeReference<T> extends TypeReference<T> {
	}

	/**
	 * 将Object对象转换成JSON字符串
	 * 
	 * @param object
	 *            需要转换的对象
	 * @return json
	 */
	public static String toJSONString(Object object) {
		// Null map values are written instead of dropped, and dates are written in fastjson's date
		// format rather than as epoch numbers.
		return JSON.toJSONString(object, SerializerFeature.WriteDateUseDateFormat,
				SerializerFeature.WriteMapNullValue);
	}

	/**
	 * 将String类型的JSON字符串转换成T对象
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param clazz
	 *            转换的对象
	 * @return T
	 */
	public static <T> T parseObject(String jsonString, Class<T> clazz) {

		return JSON.parseObject(jsonString, clazz);
	}

	/**
	 * 将String类型的JSON字符串转换成T对象
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param typeReference
	 *            转换的对象
	 * @return T
	 */
	public static <T> T parseObject(String jsonString, LocalTypeReference<T> typeReference) {

		return JSON.parseObject(jsonString, typeReference, new Feature[0]);
	}

}
