{"views": [
 {"name": "edtqta", "left": 20, "top": 300, "width": 130, "height": 50, "Tag": "qta"},
 {"name": "edtprezzo", "left": 170, "top": 300, "width": 130, "height": 50, "Tag": "prezzo"}
]}
