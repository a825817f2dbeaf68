/*
 * Fixes how each getApiResult overload in CommonFunction fills ApiResult, and checks that
 * importExcelFile reads an uploaded workbook back. The expected codes and reasons for the enum
 * overloads come from StatusCodeEnum.
 */
package tw.com.cysanex.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import tw.com.cysanex.bean.ApiResult;
import tw.com.cysanex.bean.RowsProperties;
import tw.com.cysanex.bean.TableProperties;
import tw.com.cysanex.commom.StatusCodeEnum;

class CommonFunctionTest {
    List<Object> rows = List.of("a", "b");

    @Test
    void buildsResultShapes() {
        ApiResult plain = CommonFunction.getApiResult(false, StatusCodeEnum.CODE_QUERY_FAILURE);
        // Without data, only result, code and reason are set.
        assertEquals(List.of(false, "400", "查詢失敗"), List.of(plain.result, plain.code, plain.reason));
        assertNull(plain.data);

        ApiResult withData = CommonFunction.getApiResult(true, StatusCodeEnum.CODE_SUCCESS, "x");
        assertEquals(List.of(true, "200", "成功執行", "x"), List.of(withData.result, withData.code, withData.reason, withData.data));

        // The overload with one list wraps the rows in a RowsProperties.
        assertEquals(rows, ((RowsProperties) CommonFunction.getApiResult(true, "200", "ok", rows).data).rows);

        TableProperties table = (TableProperties) CommonFunction.getApiResult(true, "200", "ok", rows, 3, 20).data;
        // The call passes 3 and 20, yet per_page is expected to be 40, and total is expected to be
        // 2, the number of rows.
        assertEquals(List.of(3, 40, 2), List.of(table.page, table.per_page, table.total));
        assertEquals(rows, table.rows);

        Map<String, Object> info = new HashMap<>(Map.of("total", 9));
        ApiResult mapped = CommonFunction.getApiResult(true, "200", "ok", rows, info);
        // The map overload returns the caller's own map as data and puts the rows into it under
        // the key "rows".
        assertSame(info, mapped.data);
        assertEquals(Map.of("total", 9, "rows", rows), info);
        // The cast to Object selects the Object overload; reusing the same map replaces the
        // earlier "rows" entry.
        CommonFunction.getApiResult(true, "200", "ok", (Object) "x", info);
        assertEquals("x", info.get("rows"));
    }

    @Test
    void importsExcelFromUpload() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            book.createSheet("s").createRow(0).createCell(0).setCellValue("cell");
            book.write(bytes);
        }
        // A MockMultipartFile holding the written bytes acts as the upload; try-with-resources
        // closes the workbook it returns.
        try (XSSFWorkbook book = new CommonFunction().importExcelFile(new MockMultipartFile("file", bytes.toByteArray()))) {
            assertEquals("cell", book.getSheet("s").getRow(0).getCell(0).getStringCellValue());
        }
    }
}
