// One page image of the document whose id is parGroupId.
package app.db.entities

class FileData {
    var id: String = ""
    var filePath: String = ""
    var parGroupId: String = ""
}
