// One saved document: its pages' icon (the first page) or, for a PDF document, the PDF's path.
package app.db.entities

class FileGroup {
    var id: String = ""
    var creationFileName: String = ""
    var icon: String? = null
    var pdfName: String = ""
    var pdfFile: String? = null
    var isPdfFile: Boolean = false
}
