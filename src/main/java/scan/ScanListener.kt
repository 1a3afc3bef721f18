package scan

/**
 * 扫码页面的回调
 */
interface ScanListener {

    /**
     * 点击了叠加层上的码，content 为码的内容
     */
    fun onOverlayClick(content: String)

    /**
     *  originList:排序后的全部识别结果
     *  results:经过过滤的识别结果
     */
    fun onScanResults(originList: List<String>, results: List<String>)
}
