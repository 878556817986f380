package cn.quavedex.service.export;

import cn.quavedex.model.Header;

import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Exports lists of record maps. Each Header gives a column title through getText and picks the map
 * key through getDataIndex; the xls methods skip headers whose title is null.
 */
public interface IExportFileService {
	/**
	 * 创建csv格式文件
	 * @param records
	 * @param headerList
	 * @param outputPath
	 * @param fileName
	 * @return
	 */
	public String creatFileOfCSV(List<Map<String, String>> records, List<Header> headerList,String outputPath, String fileName);
	
	/**
	 * 创建Excel表格03版
	 * @param records
	 * @param headerList
	 * @param sheetSize
	 * @param sheetName
	 * @param outputPath
	 * @param fileName
	 * @return
	 */
	public String creatFileOfExcel2003(List<Map<String, String>> records, List<Header> headerList,int sheetSize,String sheetName, String outputPath, String fileName);
	
	/**
	 * 创建Excel表格(xls)，传入workbook，不将其写入文件，多页表格的情况下需要使用此方法
	 * @param records
	 * @param headerList
	 * @param sheetName
	 * @param workbook
	 * @return
	 */
	public boolean creatExcelSheet(List<Map<String, String>> records, List<Header> headerList, String sheetName,HSSFWorkbook workbook);
	
	/**
	 * 创建Excel表格(xls)，不传入workbook，直接将数据写入文件，单页表格的情况下推荐使用此方法
	 * @param records
	 * @param headerList
	 * @param outputPath
	 * @param fileName
	 * @return
	 */
	public boolean creatFileOfExcel(List<Map<String, String>> records, List<Header> headerList,String outputPath, String fileName);
}
