package ads.data;

/** 广告数据模型的公共类型，app.model2 的准备状态以它为界 */
public class AdData {
}
