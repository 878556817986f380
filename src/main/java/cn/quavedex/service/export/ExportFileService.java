/*
 * Writes lists of record maps to CSV or xls files, with a Header list choosing the columns, their
 * order, their titles and, for CSV, their rounding. Each record maps a header's dataIndex to a
 * text value. creatFileOfCSV and creatFileOfExcel write a file themselves, while creatWorkbook,
 * creatExcelSheet and outputExcel let a caller fill several sheets of one workbook and write it
 * once at the end.
 */
package cn.quavedex.service.export;

import cn.quavedex.model.Header;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.stereotype.Service;

@Service
public class ExportFileService implements IExportFileService{
	
	private static Log log = LogFactory.getLog(ExportFileService.class);
	
	/**
	 * @param records 记录结果集
	 * @param headerList 模板
	 * @param outputPath 输出目录路径
	 * @param fileName 文件名称
	 * @return 如果成功执行返回"生成文件的路径",否则返回null;
	 */
	public String creatFileOfCSV(List<Map<String, String>> records, List<Header> headerList,String outputPath, String fileName){
		if(this.log.isDebugEnabled()){
			this.log.debug("创建csv文件【"+outputPath+"/"+fileName+"】");
		}
		// A null or empty directory falls back to c:/ and a missing name to the current epoch
		// millis plus .csv; a name containing .csv anywhere is kept as it is.
		if(outputPath == null || "".equals(outputPath)){
			outputPath = "c:/";
		}
		if(fileName == null || "".equals(fileName)){
			fileName = new Date().getTime()+".csv";
		}else{
			if(fileName.indexOf(".csv") < 0){
				fileName+=".csv";
			}
		}
		String fileFullName = null;
		File csvFile = null;
		BufferedWriter csvFileOutputStream = null;
		//设置列标题名称
		String header = "";
		// Each title gets a leading comma and the first one is cut, so titles A and B give A,B.
		if(headerList != null){
			for(Header h : headerList){
				header+=","+h.getText();
			}
			if(header.indexOf(",") >= 0){
				header = header.substring(1);
			}
		}
		try {
			File file = new File(outputPath);
			if(!file.exists()){
				file.mkdirs();
			}
			csvFile = new File(file,fileName);
			// 定义文件名格式并创建
			csvFileOutputStream = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(csvFile), "GBK"), 1024);
			// The writer above encodes in GBK, so readers of the file must decode with that
			// charset.
			csvFileOutputStream.write(header);
			csvFileOutputStream.newLine();
			// 写内容
			for (Map<String, String> map : records) {
				for(int i=0; i<headerList.size(); i++){
					Header h = headerList.get(i);
					String value = map.get(h.getDataIndex());
					// Missing or empty values become empty cells; others are rounded only when the
					// header has a precision, which must parse as an int.
					if(value == null || "".equals(value)){
						value = "";
					}else{
						if(h.getPrecision() != null){
							value = remainDeci(value, Integer.parseInt(h.getPrecision()));
						}
					}
					csvFileOutputStream.write(value);
					if(i <headerList.size()-1){
						csvFileOutputStream.write(",");
					}
				}
				// 换行
				csvFileOutputStream.newLine();
			}
			// 刷新此输出流并强制写出所有缓冲的输出字节
			csvFileOutputStream.flush();
			// fileFullName is set only after all rows are flushed, so any failure above, such as a
			// non-numeric value or precision, leaves the result null and is logged only at debug
			// level.
			fileFullName = outputPath+"/"+fileName;
		} catch (Exception e) {
			if(this.log.isDebugEnabled()){
				this.log.debug("创建csv文件【"+outputPath+"/"+fileName+"】失败",e);
			}
		} finally {
			try {
				if(csvFileOutputStream != null){
					csvFileOutputStream.close();
				}
			} catch (IOException e) {
				if(this.log.isDebugEnabled()){
					this.log.debug(e);
				}
			}
		}
		return fileFullName;
	}
	
	/**
    * 四舍五入数字保留count位小数
    * 如果原来的数据小数点后面的小数位数小于count不做处理
    * @param value
    * @param count
    * @return
    */
	private static String remainDeci(String value, int count){    
		// Examples with count 2: 3.14159 gives 3.14, 2.345 gives 2.35, 3.1 is returned unchanged,
		// and 3 has no point so it becomes 3.00.
		if(value != null && value.contains(".")){
			String[] vArr = value.split("\\.");
			if(vArr[1].length() < count){
				return value;
			}
		}
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(count,BigDecimal.ROUND_HALF_UP);   
		return bd.toString();    
	}
	
	/**
	 * 尚未实现, 始终返回null
	 */
	public String creatFileOfExcel2003(List<Map<String, String>> records, List<Header> headerList,int sheetSize,String sheetName, String outputPath, String fileName){
		return null;
	}
	
	
	
	/**
	 * Only ensures the directory exists and returns a new empty workbook; the path is not kept, so
	 * the full file path is passed to outputExcel later.
	 */
	public static HSSFWorkbook creatWorkbook(String outputPath){
		HSSFWorkbook workbook = null;
		File file = new File(outputPath);
		if(!file.exists()){
			file.mkdirs();
		}
		workbook = new HSSFWorkbook();
		return workbook;
	}
	
	/**
	 * Open, write and close errors are only printed; nothing is returned to report them.
	 */
	public static void outputExcel(HSSFWorkbook workbook, String outputAllPath){
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(outputAllPath);
			workbook.write(out);
	    }catch (IOException e){
			e.printStackTrace();
		}finally {
			try {
				if(out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将结果集导出xls表格
	 * @param records 结果集数据
	 * @param headerList 结果集每列数据对应的标题
	 * @param outputPath 文件输出路径
	 * @param fileName 文件输出名称
	 * @return 写出文件成功返回true, 否则返回false
	 */
	public boolean creatFileOfExcel(List<Map<String, String>> records, List<Header> headerList,String outputPath, String fileName){
		
		// fileName must hold a dot after its first character, because the sheet name runs from
		// index 1 up to the first dot: /report.xls names the sheet report.
		boolean flag = false;
		//创建目标文件夹
		File file = new File(outputPath);
		if(!file.exists()){
			file.mkdirs();
		}
		//创建工作簿
		HSSFWorkbook workbook = new HSSFWorkbook();
			
		//创建工作表sheet
		HSSFSheet sheet = workbook.createSheet(fileName.substring(1, fileName.indexOf(".")));
		//设置每列的默认宽度
		sheet.setDefaultColumnWidth(30);
		//创建第一行
		HSSFRow row = sheet.createRow(0);
		//列索引
		List<Integer> columnList = new ArrayList<Integer>();
			
		//填充表头
		for(int i=0; i<headerList.size(); i++){
			// Only headers with non-null text become columns; columnList maps each output column
			// to its header index, so headers [A, null, C] fill columns 0 and 1 from headers 0 and
			// 2.
			if(headerList.get(i).getText() != null){
				columnList.add(i);
			}
		}
		for(int i=0; i<columnList.size(); i++){
			//创建第一行第i格
			HSSFCell cell = row.createCell(i);
			cell.setCellValue(headerList.get(columnList.get(i)).getText());
		}
		
		//定义行
		HSSFRow rows = null;
		//填充内容
		for(int i=0; i<records.size(); i++){
			//取每一行数据
			rows = sheet.createRow(i+1);
			//定义单元格
			HSSFCell cells = null;
			//遍历每列
			for(int j=0; j<columnList.size(); j++){
				cells = rows.createCell(j);
				// Record i goes to row i+1 because row 0 holds the titles.
				cells.setCellValue(records.get(i).get(headerList.get(columnList.get(j)).getDataIndex()));
			}
		}
		FileOutputStream out = null;
		try {
			// The path joins outputPath and fileName with no separator, so one of them must supply
			// it.
			out = new FileOutputStream(outputPath+fileName);
			workbook.write(out);
	    }catch (IOException e){
			e.printStackTrace();
			// Only a failure to open or write the file returns false; errors before this point,
			// such as a bad sheet name, propagate.
			return false;
		}finally {
			try {
				if(out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		flag = true;
		return flag;
	}
	
	/**
	 * Builds the same title row and rows as creatFileOfExcel in a new sheet of the given workbook
	 * without writing it, and returns true whenever it completes.
	 */
	public boolean creatExcelSheet(List<Map<String, String>> records, List<Header> headerList, String sheetName,HSSFWorkbook workbook){
		boolean flag = false;
		//创建工作表sheet
		HSSFSheet sheet = workbook.createSheet(sheetName);
		//设置每列的默认宽度
		sheet.setDefaultColumnWidth(30);
		//创建第一行
		HSSFRow row = sheet.createRow(0);
		//列索引
		List<Integer> columnList = new ArrayList<Integer>();
		//填充表头
		for(int i=0; i<headerList.size(); i++){
			if(headerList.get(i).getText() != null){
				columnList.add(i);
			}
		}
		for(int i=0; i<columnList.size(); i++){
			//创建第一行第i格
			HSSFCell cell = row.createCell(i);
			cell.setCellValue(headerList.get(columnList.get(i)).getText());
		}
		//定义行
		HSSFRow rows = null;
		//填充内容
		for(int i=0; i<records.size(); i++){
			//取每一行数据
			rows = sheet.createRow(i+1);
			//定义单元格
			HSSFCell cells = null;
			//遍历每列
			for(int j=0; j<columnList.size(); j++){
				cells = rows.createCell(j);
				cells.setCellValue(records.get(i).get(headerList.get(columnList.get(j)).getDataIndex()));
			}
		}
		flag = true;
		return flag;
	}
	
	
}
